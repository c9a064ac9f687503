/*
 * Builds the advice screen from AdviceStore.advices.notices, inflating one advice_item card per
 * notice with its title, text, an avatar loaded through a Volley ImageLoader, and an optional
 * action whose web URLs are linkified. Cards flagged newAdvice get a translucent white fill with a
 * sky-blue outline. Once the list is built, the activity calls clearNewFlags and saveAdvices and
 * zeroes the store's count when it was positive. Each card stores its list index as a tag, and
 * onClick opens AssistantDetailActivity with that index when the clicked view's id is
 * linearAssMain.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.BitmapCache;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.AdviceStore;
import app.cache.AppState;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import journal.Notice;

import app.listeners.AssistantBackListener;

import com.android.volley.RequestQueue;

import ru.tallerix.mobiled.R;

import com.android.volley.toolbox.Volley;

import diary.api.ApiClient;

public class AssistantActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Layout inflater obtained in onCreate and used to inflate each advice card.
     */
    public LayoutInflater inflater;

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Uses the shared request queue and a BitmapCache, and is created only when the field is still
     * null.
     */
    public ImageLoader imageLoader;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.ass_back)
    public ImageView ass_back;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_layout);

        context = this;

        // Binding searches the decor view, so it only works after setContentView has inflated
        // assistant_layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Для загрузки аватарок
        if (requestQueue == null) {
            requestQueue = ApiClient.instance.getRequestQueue();
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }

        // Обработчик кнопки назад
        ass_back.setOnClickListener(new AssistantBackListener(this));

        // The container is emptied first so that each run of onCreate rebuilds the list without
        // keeping older cards.
        LinearLayout advicesList = (LinearLayout)findViewById(R.id.advices_list);
        // Очищаем список от старых советов
        advicesList.removeAllViews();
        // Добавляем новые советы
        for (int i = 0; i < AdviceStore.advices.notices.size(); i++) {
            Notice advice = AdviceStore.advices.notices.get(i);
            // Добавляем новый совет
            View adviceNewItem = inflater.inflate(R.layout.advice_item, null);
            TextView adviceTitle = (TextView)adviceNewItem.findViewById(R.id.adviceTitle);
            adviceTitle.setText(advice.title);
            TextView adviceText = (TextView)adviceNewItem.findViewById(R.id.adviceText);
            adviceText.setText(advice.text);
            NetworkImageView avatar = (NetworkImageView)adviceNewItem.findViewById(R.id.assImage);
            // The avatar is fetched only on API levels above 25; on older devices the card keeps
            // whatever image the layout declares.
            if (android.os.Build.VERSION.SDK_INT > 25) {
                avatar.setImageUrl(context.getResources().getString(R.string.url_43edu) + advice.avatarUrl, imageLoader);
            }

            // Если действие непустое добавляем его и раскрашиваем ссылки
            TextView adviceAction = (TextView)adviceNewItem.findViewById(R.id.adviceAction);
            // An action that is null or the literal text "null" leaves the action view untouched.
            if (advice.action != null && !advice.action.equals("null")) {
                SpannableString s = new SpannableString(advice.action);
                Linkify.addLinks(s, Linkify.WEB_URLS);
                if (s.length() > 0) {
                    adviceAction.setText(s);
                }
            }
            // Установка обработчика нажатия на совет
            adviceNewItem.setTag(R.string.adviceListPositionTag, i);
            // Tag key R.string.adviceListPositionTag holds the boxed index i, which onClick
            // unboxes to pick the notice.
            adviceNewItem.setOnClickListener(this);

            // Параметры отображения совета
            LinearLayout.LayoutParams adviceLayoutParams = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 15 dp to pixels for the gap under each card, giving 30 px at density 2.0.
            adviceLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

            // Если совет новый, то откашиваем его фон
            if (advice.newAdvice)  {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.msgWhite)); // Цвет фона
                // Alpha runs from 0 to 255, so 95 leaves the fill about 37% opaque.
                gd.setAlpha(95);
                // The outline is 8 pixels wide.
                gd.setStroke(8, context.getResources().getColor(R.color.colorPrimaryBluSky)); // Цвет обводки

                adviceNewItem.setBackground(gd);
            }

            advicesList.addView(adviceNewItem, adviceLayoutParams);
        }

        // Сохраняем обновленное состояние Advice
        AdviceStore.advices.clearNewFlags();
        AdviceStore.saveAdvices(context);
        // Resets the saved flag and the count only when at least one advice was counted.
        if (AdviceStore.advicesCount > 0) {
            AdviceStore.advicesSaved = false;
            AdviceStore.advicesCount = 0;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() ==  R.id.linearAssMain) {
            Intent intent = new Intent(this, AssistantDetailActivity.class);
            Bundle bundle = new Bundle();
            // The index travels under the "indexAss" key, which AssistantDetailActivity reads
            // back.
            bundle.putInt("indexAss", (int)view.getTag(R.string.adviceListPositionTag));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
