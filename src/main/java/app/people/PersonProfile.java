package app.people;

/**
 * Профиль пользователя: ученик, учитель или родитель.
 */
public class PersonProfile {
    public String guid;
    public String surname;
    public String name;
    public String secondName;
    public String sex;
    public String schoolName;
    public String roleTitle;
    /**
     * Кем приходится пользователю (для детей родителя).
     */
    public String relation;
}
