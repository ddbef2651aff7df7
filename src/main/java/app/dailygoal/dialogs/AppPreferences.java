/*
 * Wraps one private SharedPreferences file named SAVED_DATA behind static accessors, so any code
 * can read or write stored app state without holding a reference. Constructing an instance with a
 * Context opens that file and stores the handle and its Editor in static fields that every method
 * then uses, so a constructor call must come first. Each getter reads one key and falls back to a
 * fixed default when the key is absent. Each set or reset method puts one value through the shared
 * Editor and commits it at once. The daily-goal and first-time getters read back the same keys
 * those writers use.
 */
package app.dailygoal.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Final, with no instance state of its own; an instance exists only so its constructor can fill
 * the static fields, and the object can be discarded afterwards while the statics stay in effect.
 */
public final class AppPreferences {

    /**
     * Shared by all static getters; it is null until the first constructor call, so calling any
     * getter before that throws NullPointerException. Each later construction replaces it with the
     * handle obtained from the newest Context.
     */
    public static SharedPreferences preferences;
    /**
     * Single Editor shared by every setter. Each setter commits right after its put, so no staged
     * edit is left behind between calls and one setter never flushes another's half-done change.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Takes any Context; getSharedPreferences returns the same file for the same name within the
     * app, so constructing this from different Activities gives handles to the same stored data.
     */
    public AppPreferences(Context activity) {
        // MODE_PRIVATE keeps the file readable only by this app. The name SAVED_DATA must stay
        // unchanged, or values stored earlier would no longer be found and every getter would fall
        // back to its default.
        preferences = activity.getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);
        // The Editor is taken from the new handle so that writes go to the same file the getters
        // read.
        editor = preferences.edit();
    }

    /**
     * Like every integer getter here, this reads a key whose spelling begins with "set"; the key
     * string, not the method name, identifies the value, so any writer must use exactly this
     * string. An absent key yields 0, and the int is autoboxed into the returned Integer.
     */
    public static Integer getClassroomStarTranslate() {
        return preferences.getInt("setClassroomStarTranslate", 0);
    }

    /**
     * A topic can have up to four separate counters. For example, setFruitsStar,
     * setFruitsStarRomanization, setFruitsStarTranslate and setFruitsStarWriting are four
     * independent entries read by four getters, and nothing in this class sums them.
     */
    public static Integer getFruitsStar() {
        return preferences.getInt("setFruitsStar", 0);
    }

    public static Integer getNounsStarWriting() {
        return preferences.getInt("setNounsStarWriting", 0);
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if a value of another type was stored
     * under this key, so a writer must store it with putInt.
     */
    public static Integer getTimeStarWriting() {
        return preferences.getInt("setTimeStarWriting", 0);
    }

    public static Integer getClassroomStarWriting() {
        return preferences.getInt("setClassroomStarWriting", 0);
    }

    public static Integer getFruitsStarRomanization() {
        return preferences.getInt("setFruitsStarRomanization", 0);
    }

    public static Integer getNumbersStar() {
        return preferences.getInt("setNumbersStar", 0);
    }

    public static Integer getToolsStar() {
        return preferences.getInt("setToolsStar", 0);
    }

    public static Integer getClothesStar() {
        return preferences.getInt("setClothesStar", 0);
    }

    public static Integer getFruitsStarTranslate() {
        return preferences.getInt("setFruitsStarTranslate", 0);
    }

    public static Integer getNumbersStarRomanization() {
        return preferences.getInt("setNumbersStarRomanization", 0);
    }

    public static Integer getToolsStarRomanization() {
        return preferences.getInt("setToolsStarRomanization", 0);
    }

    public static Integer getClothesStarRomanization() {
        return preferences.getInt("setClothesStarRomanization", 0);
    }

    public static Integer getFruitsStarWriting() {
        return preferences.getInt("setFruitsStarWriting", 0);
    }

    public static Integer getNumbersStarTranslate() {
        return preferences.getInt("setNumbersStarTranslate", 0);
    }

    public static Integer getToolsStarTranslate() {
        return preferences.getInt("setToolsStarTranslate", 0);
    }

    public static Integer getClothesStarTranslate() {
        return preferences.getInt("setClothesStarTranslate", 0);
    }

    public static Integer getGreetingsStar() {
        return preferences.getInt("setGreetingsStar", 0);
    }

    public static Integer getNumbersStarWriting() {
        return preferences.getInt("setNumbersStarWriting", 0);
    }

    public static Integer getToolsStarWriting() {
        return preferences.getInt("setToolsStarWriting", 0);
    }

    public static Integer getClothesStarWriting() {
        return preferences.getInt("setClothesStarWriting", 0);
    }

    public static Integer getGreetingsStarRomanization() {
        return preferences.getInt("setGreetingsStarRomanization", 0);
    }

    public static Integer getObjectsStar() {
        return preferences.getInt("setObjectsStar", 0);
    }

    /**
     * Read like the star counters with a default of 0, so a fresh install reports 0 here rather
     * than null.
     */
    public static Integer getTotalExerciseNoWithoutMistake() {
        return preferences.getInt("setTotalExerciseNoWithoutMistake", 0);
    }

    public static Integer getColorsStar() {
        return preferences.getInt("setColorsStar", 0);
    }

    public static Integer getGreetingsStarTranslate() {
        return preferences.getInt("setGreetingsStarTranslate", 0);
    }

    public static Integer getObjectsStarRomanization() {
        return preferences.getInt("setObjectsStarRomanization", 0);
    }

    /**
     * Stored as its own key rather than computed from the per-topic getters, so its value changes
     * only when some writer updates setTotalStar directly.
     */
    public static Integer getTotalStar() {
        return preferences.getInt("setTotalStar", 0);
    }

    public static Integer getColorsStarRomanization() {
        return preferences.getInt("setColorsStarRomanization", 0);
    }

    public static Integer getGreetingsStarWriting() {
        return preferences.getInt("setGreetingsStarWriting", 0);
    }

    public static Integer getObjectsStarTranslate() {
        return preferences.getInt("setObjectsStarTranslate", 0);
    }

    /**
     * A key that was never written returns the default 0, so a result of 0 cannot tell a stored
     * zero apart from a value that was never saved.
     */
    public static Integer getTrafficStar() {
        return preferences.getInt("setTrafficStar", 0);
    }

    public static Integer getColorsStarTranslate() {
        return preferences.getInt("setColorsStarTranslate", 0);
    }

    public static Integer getHealthStar() {
        return preferences.getInt("setHealthStar", 0);
    }

    public static Integer getObjectsStarWriting() {
        return preferences.getInt("setObjectsStarWriting", 0);
    }

    public static Integer getTrafficStarRomanization() {
        return preferences.getInt("setTrafficStarRomanization", 0);
    }

    public static Integer getColorsStarWriting() {
        return preferences.getInt("setColorsStarWriting", 0);
    }

    public static Integer getHealthStarRomanization() {
        return preferences.getInt("setHealthStarRomanization", 0);
    }

    public static Integer getOccupationStar() {
        return preferences.getInt("setOccupationStar", 0);
    }

    public static Integer getTrafficStarTranslate() {
        return preferences.getInt("setTrafficStarTranslate", 0);
    }

    /**
     * The result is an Integer object; comparing two such results with == compares references and
     * can be false for equal counts above 127, so compare with equals or unbox first.
     */
    public static Integer getConjunctionsStar() {
        return preferences.getInt("setConjunctionsStar", 0);
    }

    public static Integer getHealthStarTranslate() {
        return preferences.getInt("setHealthStarTranslate", 0);
    }

    public static Integer getOccupationStarRomanization() {
        return preferences.getInt("setOccupationStarRomanization", 0);
    }

    public static Integer getTrafficStarWriting() {
        return preferences.getInt("setTrafficStarWriting", 0);
    }

    public static Integer getConjunctionsStarRomanization() {
        return preferences.getInt("setConjunctionsStarRomanization", 0);
    }

    public static Integer getHealthStarWriting() {
        return preferences.getInt("setHealthStarWriting", 0);
    }

    public static Integer getOccupationStarTranslate() {
        return preferences.getInt("setOccupationStarTranslate", 0);
    }

    public static Integer getTrainStar() {
        return preferences.getInt("setTrainStar", 0);
    }

    public static Integer getConjunctionsStarTranslate() {
        return preferences.getInt("setConjunctionsStarTranslate", 0);
    }

    public static Integer getHobbiesStar() {
        return preferences.getInt("setHobbiesStar", 0);
    }

    public static Integer getOccupationStarWriting() {
        return preferences.getInt("setOccupationStarWriting", 0);
    }

    public static Integer getTrainStarRomanization() {
        return preferences.getInt("setTrainStarRomanization", 0);
    }

    public static Integer getConjunctionsStarWriting() {
        return preferences.getInt("setConjunctionsStarWriting", 0);
    }

    public static Integer getHobbiesStarRomanization() {
        return preferences.getInt("setHobbiesStarRomanization", 0);
    }

    public static Integer getPhoneStar() {
        return preferences.getInt("setPhoneStar", 0);
    }

    public static Integer getTrainStarTranslate() {
        return preferences.getInt("setTrainStarTranslate", 0);
    }

    public static Integer getConsonantsStar() {
        return preferences.getInt("setConsonantsStar", 0);
    }

    public static Integer getHobbiesStarTranslate() {
        return preferences.getInt("setHobbiesStarTranslate", 0);
    }

    public static Integer getPhoneStarRomanization() {
        return preferences.getInt("setPhoneStarRomanization", 0);
    }

    public static Integer getTrainStarWriting() {
        return preferences.getInt("setTrainStarWriting", 0);
    }

    public static Integer getCountryStar() {
        return preferences.getInt("setCountryStar", 0);
    }

    public static Integer getHobbiesStarWriting() {
        return preferences.getInt("setHobbiesStarWriting", 0);
    }

    public static Integer getPhoneStarTranslate() {
        return preferences.getInt("setPhoneStarTranslate", 0);
    }

    public static Integer getTravelStar() {
        return preferences.getInt("setTravelStar", 0);
    }

    public static Integer getCountryStarRomanization() {
        return preferences.getInt("setCountryStarRomanization", 0);
    }

    public static Integer getHometownStar() {
        return preferences.getInt("setHometownStar", 0);
    }

    public static Integer getPhoneStarWriting() {
        return preferences.getInt("setPhoneStarWriting", 0);
    }

    public static Integer getTravelStarRomanization() {
        return preferences.getInt("setTravelStarRomanization", 0);
    }

    public static Integer getCountryStarTranslate() {
        return preferences.getInt("setCountryStarTranslate", 0);
    }

    public static Integer getHometownStarRomanization() {
        return preferences.getInt("setHometownStarRomanization", 0);
    }

    public static Integer getPrepositionsStar() {
        return preferences.getInt("setPrepositionsStar", 0);
    }

    public static Integer getTravelStarTranslate() {
        return preferences.getInt("setTravelStarTranslate", 0);
    }

    public static Integer getCountryStarWriting() {
        return preferences.getInt("setCountryStarWriting", 0);
    }

    public static Integer getHometownStarTranslate() {
        return preferences.getInt("setHometownStarTranslate", 0);
    }

    public static Integer getPrepositionsStarRomanization() {
        return preferences.getInt("setPrepositionsStarRomanization", 0);
    }

    public static Integer getTravelStarWriting() {
        return preferences.getInt("setTravelStarWriting", 0);
    }

    /**
     * A separate key from setDailyGoalLessons; it returns 0 until a value is stored under
     * setDailyGoal.
     */
    public static Integer getDailyGoal() {
        return preferences.getInt("setDailyGoal", 0);
    }

    public static Integer getHometownStarWriting() {
        return preferences.getInt("setHometownStarWriting", 0);
    }

    public static Integer getPrepositionsStarTranslate() {
        return preferences.getInt("setPrepositionsStarTranslate", 0);
    }

    public static Integer getVacationStar() {
        return preferences.getInt("setVacationStar", 0);
    }

    /**
     * Unlike the other integer getters, this defaults to 3 when nothing is stored, so a fresh
     * install reports 3 here and any code comparing progress against it sees 3, not 0.
     */
    public static Integer getDailyGoalLessons() {
        return preferences.getInt("setDailyGoalLessons", 3);
    }

    public static Integer getHotelStar() {
        return preferences.getInt("setHotelStar", 0);
    }

    public static Integer getPrepositionsStarWriting() {
        return preferences.getInt("setPrepositionsStarWriting", 0);
    }

    public static Integer getVacationStarRomanization() {
        return preferences.getInt("setVacationStarRomanization", 0);
    }

    /**
     * Reads setDailyGoalLessons_progress, the same key setDailyGoalLessonsProgress writes. It is a
     * different entry from setDailyGoalLessons, so the default of 3 there and 0 here are
     * independent. For example, after setDailyGoalLessonsProgress(2) with no target stored, this
     * returns 2 while getDailyGoalLessons returns 3.
     */
    public static Integer getDailyGoalLessonsProgress() {
        return preferences.getInt("setDailyGoalLessons_progress", 0);
    }

    public static Integer getHotelStarRomanization() {
        return preferences.getInt("setHotelStarRomanization", 0);
    }

    public static Integer getPronounsStar() {
        return preferences.getInt("setPronounsStar", 0);
    }

    public static Integer getVacationStarTranslate() {
        return preferences.getInt("setVacationStarTranslate", 0);
    }

    public static Integer getDailyRoutinesStar() {
        return preferences.getInt("setDailyRoutinesStar", 0);
    }

    public static Integer getHotelStarTranslate() {
        return preferences.getInt("setHotelStarTranslate", 0);
    }

    public static Integer getPronounsStarRomanization() {
        return preferences.getInt("setPronounsStarRomanization", 0);
    }

    public static Integer getVacationStarWriting() {
        return preferences.getInt("setVacationStarWriting", 0);
    }

    public static Integer getDailyRoutinesStarRomanization() {
        return preferences.getInt("setDailyRoutinesStarRomanization", 0);
    }

    public static Integer getHotelStarWriting() {
        return preferences.getInt("setHotelStarWriting", 0);
    }

    public static Integer getPronounsStarTranslate() {
        return preferences.getInt("setPronounsStarTranslate", 0);
    }

    public static Integer getVerbsStar() {
        return preferences.getInt("setVerbsStar", 0);
    }

    public static Integer getDailyRoutinesStarTranslate() {
        return preferences.getInt("setDailyRoutinesStarTranslate", 0);
    }

    public static Integer getHouseStar() {
        return preferences.getInt("setHouseStar", 0);
    }

    public static Integer getPronounsStarWriting() {
        return preferences.getInt("setPronounsStarWriting", 0);
    }

    public static Integer getVerbsStarRomanization() {
        return preferences.getInt("setVerbsStarRomanization", 0);
    }

    public static Integer getDailyRoutinesStarWriting() {
        return preferences.getInt("setDailyRoutinesStarWriting", 0);
    }

    public static Integer getHouseStarRomanization() {
        return preferences.getInt("setHouseStarRomanization", 0);
    }

    public static Integer getQuestionStar() {
        return preferences.getInt("setQuestionStar", 0);
    }

    public static Integer getVerbsStarTranslate() {
        return preferences.getInt("setVerbsStarTranslate", 0);
    }

    /**
     * Each call reads the current stored value, so a count committed elsewhere through the same
     * file shows up on the next call without reconstructing this class.
     */
    public static Integer getAdjectivesStar() {
        return preferences.getInt("setAdjectivesStar", 0);
    }

    public static Integer getDaysStar() {
        return preferences.getInt("setDaysStar", 0);
    }

    public static Integer getHouseStarTranslate() {
        return preferences.getInt("setHouseStarTranslate", 0);
    }

    public static Integer getQuestionStarRomanization() {
        return preferences.getInt("setQuestionStarRomanization", 0);
    }

    public static Integer getVerbsStarWriting() {
        return preferences.getInt("setVerbsStarWriting", 0);
    }

    public static Integer getAdjectivesStarRomanization() {
        return preferences.getInt("setAdjectivesStarRomanization", 0);
    }

    public static Integer getDaysStarRomanization() {
        return preferences.getInt("setDaysStarRomanization", 0);
    }

    public static Integer getHouseStarWriting() {
        return preferences.getInt("setHouseStarWriting", 0);
    }

    public static Integer getQuestionStarTranslate() {
        return preferences.getInt("setQuestionStarTranslate", 0);
    }

    public static Integer getVowelsStar() {
        return preferences.getInt("setVowelsStar", 0);
    }

    public static Integer getAdjectivesStarTranslate() {
        return preferences.getInt("setAdjectivesStarTranslate", 0);
    }

    public static Integer getDaysStarTranslate() {
        return preferences.getInt("setDaysStarTranslate", 0);
    }

    public static Integer getInterjectionsStar() {
        return preferences.getInt("setInterjectionsStar", 0);
    }

    public static Integer getQuestionStarWriting() {
        return preferences.getInt("setQuestionStarWriting", 0);
    }

    public static Integer getWeatherStar() {
        return preferences.getInt("setWeatherStar", 0);
    }

    public static Integer getAdjectivesStarWriting() {
        return preferences.getInt("setAdjectivesStarWriting", 0);
    }

    public static Integer getDaysStarWriting() {
        return preferences.getInt("setDaysStarWriting", 0);
    }

    public static Integer getInterjectionsStarRomanization() {
        return preferences.getInt("setInterjectionsStarRomanization", 0);
    }

    public static Integer getRestaurantStar() {
        return preferences.getInt("setRestaurantStar", 0);
    }

    public static Integer getWeatherStarRomanization() {
        return preferences.getInt("setWeatherStarRomanization", 0);
    }

    public static Integer getAdverbStar() {
        return preferences.getInt("setAdverbStar", 0);
    }

    public static Integer getDirectionStar() {
        return preferences.getInt("setDirectionStar", 0);
    }

    public static Integer getInterjectionsStarTranslate() {
        return preferences.getInt("setInterjectionsStarTranslate", 0);
    }

    public static Integer getRestaurantStarRomanization() {
        return preferences.getInt("setRestaurantStarRomanization", 0);
    }

    public static Integer getWeatherStarTranslate() {
        return preferences.getInt("setWeatherStarTranslate", 0);
    }

    public static Integer getAdverbStarRomanization() {
        return preferences.getInt("setAdverbStarRomanization", 0);
    }

    public static Integer getDirectionStarRomanization() {
        return preferences.getInt("setDirectionStarRomanization", 0);
    }

    public static Integer getInterjectionsStarWriting() {
        return preferences.getInt("setInterjectionsStarWriting", 0);
    }

    public static Integer getRestaurantStarTranslate() {
        return preferences.getInt("setRestaurantStarTranslate", 0);
    }

    public static Integer getWeatherStarWriting() {
        return preferences.getInt("setWeatherStarWriting", 0);
    }

    public static Integer getAdverbStarTranslate() {
        return preferences.getInt("setAdverbStarTranslate", 0);
    }

    public static Integer getDirectionStarTranslate() {
        return preferences.getInt("setDirectionStarTranslate", 0);
    }

    public static Integer getInternetStar() {
        return preferences.getInt("setInternetStar", 0);
    }

    public static Integer getRestaurantStarWriting() {
        return preferences.getInt("setRestaurantStarWriting", 0);
    }

    /**
     * Stores a boolean under its own key and commits at once; this class has no getter for that
     * key, so reading it takes preferences.getBoolean with the same string.
     */
    public static void setCompleteDailyGoalDialogShown(boolean isShown) {
        editor.putBoolean("setCompleteDailyGoalDialogShown", isShown);
        // commit writes synchronously, so the value is on disk when the method returns; on the
        // main thread the caller waits for that write to finish.
        editor.commit();
    }

    public static Integer getAdverbStarWriting() {
        return preferences.getInt("setAdverbStarWriting", 0);
    }

    public static Integer getDirectionStarWriting() {
        return preferences.getInt("setDirectionStarWriting", 0);
    }

    public static Integer getInternetStarRomanization() {
        return preferences.getInt("setInternetStarRomanization", 0);
    }

    public static Integer getShapeStar() {
        return preferences.getInt("setShapeStar", 0);
    }

    /**
     * Accepts any int, including negative values or values above getDailyGoalLessons; no range is
     * enforced before storing.
     */
    public static void setDailyGoalLessonsProgress(int progress) {
        editor.putInt("setDailyGoalLessons_progress", progress);
        // The commit also updates the in-memory map, so getDailyGoalLessonsProgress returns the
        // new number straight after this call.
        editor.commit();
    }

    public static Integer getAirportStar() {
        return preferences.getInt("setAirportStar", 0);
    }

    public static Integer getEmotionsStar() {
        return preferences.getInt("setEmotionsStar", 0);
    }

    public static Integer getInternetStarTranslate() {
        return preferences.getInt("setInternetStarTranslate", 0);
    }

    public static Integer getShapeStarRomanization() {
        return preferences.getInt("setShapeStarRomanization", 0);
    }

    /**
     * putBoolean takes a primitive boolean, so the Boolean argument is unboxed; passing null
     * throws NullPointerException before anything is written.
     */
    public static void setIsDailyGoalOn(Boolean isDailyGoalOn) {
        // putBoolean only stages the change in the Editor; the value reaches the file and the
        // getters only through the commit that follows.
        editor.putBoolean("setIsDailyGoalOn", isDailyGoalOn);
        editor.commit();
    }

    public static Integer getAirportStarRomanization() {
        return preferences.getInt("setAirportStarRomanization", 0);
    }

    public static Integer getEmotionsStarRomanization() {
        return preferences.getInt("setEmotionsStarRomanization", 0);
    }

    public static Integer getInternetStarWriting() {
        return preferences.getInt("setInternetStarWriting", 0);
    }

    public static Integer getShapeStarTranslate() {
        return preferences.getInt("setShapeStarTranslate", 0);
    }

    /**
     * Only ever writes false. Since getIsFirstTimeGoal defaults to true, that flag reads true
     * until this runs and false from then on, because no method here stores true under that key.
     */
    public static void resetIsFirstTimeGoal() {
        editor.putBoolean("setIsFirstTimeGoal", false);
        editor.commit();
    }

    public static Integer getAirportStarTranslate() {
        return preferences.getInt("setAirportStarTranslate", 0);
    }

    public static Integer getEmotionsStarTranslate() {
        return preferences.getInt("setEmotionsStarTranslate", 0);
    }

    /**
     * Defaults to true, so the daily goal reads as on until setIsDailyGoalOn stores false; both
     * use the same key string.
     */
    public static boolean getIsDailyGoalOnFlag() {
        return preferences.getBoolean("setIsDailyGoalOn", true);
    }

    public static Integer getShapeStarWriting() {
        return preferences.getInt("setShapeStarWriting", 0);
    }

    /**
     * Follows the same unboxing rule as setIsDailyGoalOn; this class has no getter for the
     * setIsReminderOn key.
     */
    public static void setIsReminderOn(Boolean isReminderOn) {
        editor.putBoolean("setIsReminderOn", isReminderOn);
        editor.commit();
    }

    public static Integer getAirportStarWriting() {
        return preferences.getInt("setAirportStarWriting", 0);
    }

    public static Integer getEmotionsStarWriting() {
        return preferences.getInt("setEmotionsStarWriting", 0);
    }

    /**
     * Reads the key that resetIsFirstTimeGoal writes; the default of true is what makes the first
     * launch read as first.
     */
    public static boolean getIsFirstTimeGoal() {
        return preferences.getBoolean("setIsFirstTimeGoal", true);
    }

    public static Integer getShoppingStar() {
        return preferences.getInt("setShoppingStar", 0);
    }

    /**
     * Persisted with commit like the other setters, so the flag survives a process restart instead
     * of living only in memory; a null argument fails on unboxing before the write.
     */
    public static void setIsSettingOpen(Boolean isSettingOpen) {
        editor.putBoolean("setIsSettingOpen", isSettingOpen);
        editor.commit();
    }

    public static Integer getAnimalsStar() {
        return preferences.getInt("setAnimalsStar", 0);
    }

    public static Integer getFamilyStar() {
        return preferences.getInt("setFamilyStar", 0);
    }

    /**
     * The value is not capped or checked here; whatever int was stored, including a negative one,
     * comes back unchanged.
     */
    public static Integer getMoneyStar() {
        return preferences.getInt("setMoneyStar", 0);
    }

    public static Integer getShoppingStarRomanization() {
        return preferences.getInt("setShoppingStarRomanization", 0);
    }

    public static Integer getAnimalsStarRomanization() {
        return preferences.getInt("setAnimalsStarRomanization", 0);
    }

    public static Integer getFamilyStarRomanization() {
        return preferences.getInt("setFamilyStarRomanization", 0);
    }

    public static Integer getMoneyStarRomanization() {
        return preferences.getInt("setMoneyStarRomanization", 0);
    }

    public static Integer getShoppingStarTranslate() {
        return preferences.getInt("setShoppingStarTranslate", 0);
    }

    public static Integer getAnimalsStarTranslate() {
        return preferences.getInt("setAnimalsStarTranslate", 0);
    }

    public static Integer getFamilyStarTranslate() {
        return preferences.getInt("setFamilyStarTranslate", 0);
    }

    public static Integer getMoneyStarTranslate() {
        return preferences.getInt("setMoneyStarTranslate", 0);
    }

    public static Integer getShoppingStarWriting() {
        return preferences.getInt("setShoppingStarWriting", 0);
    }

    public static Integer getAnimalsStarWriting() {
        return preferences.getInt("setAnimalsStarWriting", 0);
    }

    public static Integer getFamilyStarWriting() {
        return preferences.getInt("setFamilyStarWriting", 0);
    }

    public static Integer getMoneyStarWriting() {
        return preferences.getInt("setMoneyStarWriting", 0);
    }

    public static Integer getSportsStar() {
        return preferences.getInt("setSportsStar", 0);
    }

    public static Integer getBodyStar() {
        return preferences.getInt("setBodyStar", 0);
    }

    /**
     * Returns null, not an empty string, when nothing has been stored, so callers must check for
     * null before parsing the result.
     */
    public static String getFavArray() {
        return preferences.getString("setFavArray", null);
    }

    public static Integer getMonthsStar() {
        return preferences.getInt("setMonthsStar", 0);
    }

    public static Integer getSportsStarRomanization() {
        return preferences.getInt("setSportsStarRomanization", 0);
    }

    public static Integer getBodyStarRomanization() {
        return preferences.getInt("setBodyStarRomanization", 0);
    }

    /**
     * Also defaults to null; the stored string is returned as it is, without parsing.
     */
    public static String getFavSound() {
        return preferences.getString("setFavSound", null);
    }

    public static Integer getMonthsStarRomanization() {
        return preferences.getInt("setMonthsStarRomanization", 0);
    }

    public static Integer getSportsStarTranslate() {
        return preferences.getInt("setSportsStarTranslate", 0);
    }

    public static Integer getBodyStarTranslate() {
        return preferences.getInt("setBodyStarTranslate", 0);
    }

    public static Integer getFlowersStar() {
        return preferences.getInt("setFlowersStar", 0);
    }

    public static Integer getMonthsStarTranslate() {
        return preferences.getInt("setMonthsStarTranslate", 0);
    }

    public static Integer getSportsStarWriting() {
        return preferences.getInt("setSportsStarWriting", 0);
    }

    public static Integer getBodyStarWriting() {
        return preferences.getInt("setBodyStarWriting", 0);
    }

    public static Integer getFlowersStarRomanization() {
        return preferences.getInt("setFlowersStarRomanization", 0);
    }

    public static Integer getMonthsStarWriting() {
        return preferences.getInt("setMonthsStarWriting", 0);
    }

    public static Integer getTaxiStar() {
        return preferences.getInt("setTaxiStar", 0);
    }

    public static Integer getBusinessStar() {
        return preferences.getInt("setBusinessStar", 0);
    }

    public static Integer getFlowersStarTranslate() {
        return preferences.getInt("setFlowersStarTranslate", 0);
    }

    public static Integer getMusicStar() {
        return preferences.getInt("setMusicStar", 0);
    }

    public static Integer getTaxiStarRomanization() {
        return preferences.getInt("setTaxiStarRomanization", 0);
    }

    public static Integer getBusinessStarRomanization() {
        return preferences.getInt("setBusinessStarRomanization", 0);
    }

    public static Integer getFlowersStarWriting() {
        return preferences.getInt("setFlowersStarWriting", 0);
    }

    public static Integer getMusicStarRomanization() {
        return preferences.getInt("setMusicStarRomanization", 0);
    }

    public static Integer getTaxiStarTranslate() {
        return preferences.getInt("setTaxiStarTranslate", 0);
    }

    public static Integer getBusinessStarTranslate() {
        return preferences.getInt("setBusinessStarTranslate", 0);
    }

    public static Integer getFoodStar() {
        return preferences.getInt("setFoodStar", 0);
    }

    public static Integer getMusicStarTranslate() {
        return preferences.getInt("setMusicStarTranslate", 0);
    }

    public static Integer getTaxiStarWriting() {
        return preferences.getInt("setTaxiStarWriting", 0);
    }

    public static Integer getBusinessStarWriting() {
        return preferences.getInt("setBusinessStarWriting", 0);
    }

    public static Integer getFoodStarRomanization() {
        return preferences.getInt("setFoodStarRomanization", 0);
    }

    public static Integer getMusicStarWriting() {
        return preferences.getInt("setMusicStarWriting", 0);
    }

    /**
     * Time has four keys read by separate getters: setTimeStar, setTimeStarRomanization,
     * setTimeStarTranslate and setTimeStarWriting. Changing one leaves the other three untouched.
     */
    public static Integer getTimeStar() {
        return preferences.getInt("setTimeStar", 0);
    }

    public static Integer getClassroomStar() {
        return preferences.getInt("setClassroomStar", 0);
    }

    public static Integer getFoodStarTranslate() {
        return preferences.getInt("setFoodStarTranslate", 0);
    }

    public static Integer getNounsStar() {
        return preferences.getInt("setNounsStar", 0);
    }

    public static Integer getTimeStarRomanization() {
        return preferences.getInt("setTimeStarRomanization", 0);
    }

    public static Integer getClassroomStarRomanization() {
        return preferences.getInt("setClassroomStarRomanization", 0);
    }

    public static Integer getFoodStarWriting() {
        return preferences.getInt("setFoodStarWriting", 0);
    }

    public static Integer getNounsStarRomanization() {
        return preferences.getInt("setNounsStarRomanization", 0);
    }

    /**
     * getInt waits until the file has been loaded into memory and then reads from that map, so the
     * first read after construction may block briefly while later reads are cheap.
     */
    public static Integer getTimeStarTranslate() {
        return preferences.getInt("setTimeStarTranslate", 0);
    }

}
