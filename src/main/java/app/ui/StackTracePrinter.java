package app.ui;

public class StackTracePrinter implements r0.p_2.a_2 {
    public StackTracePrinter(MarksFragment fragment){}

    @Override
    public void a(r0.r_2 error) {
        error.printStackTrace();
    }
}
