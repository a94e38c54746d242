package ru.valvonex.constants;

/**
 * Groups nested constant holders that declare no members, together with a GENDER enum that passes
 * a numeric code to each constant's constructor.
 */
public class Constants {

    /**
     * Protected, so only this class and its subclasses can create an instance.
     */
    protected Constants() {
    }

    public interface SocialKeys {}

    public static class AgeRestrict {}

    public static class Prefs {}

    public static class Scenario {}

    public static enum GENDER {

        WITHOUT_GENDER(-1),
        NO_SPECIFIED(0),
        MALE(1),
        FEMALE(2),
        HELICOPTER(100500);

        private GENDER(int genderCode) {
        }
    }

    public static class PagesConstants {}

    public static class SiteSection {}
}
