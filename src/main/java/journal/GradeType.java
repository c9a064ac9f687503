package journal;

public class GradeType
{
    public String name;
    public String surname;
    public String patronymic;

    public GradeType(String name, String surname, String patronymic, int phone_number_prefix, String phone_number, boolean evn)
    {
        this.name = name;
        this.surname = surname;
        this.patronymic = patronymic;
    }
}
