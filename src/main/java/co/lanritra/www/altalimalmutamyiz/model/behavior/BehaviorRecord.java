/*
 * Holds one month's behavior scores: a month label and a three-slot int array that fromJson fills,
 * mapping edu, clean and behave to indices 0, 1 and 2.
 */
package co.lanritra.www.altalimalmutamyiz.model.behavior;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behavior data of one month (a table row)
 */
public class BehaviorRecord {
    public static final String BEHAVIOR_FRAGMENT = "BEHAVIOR_FRAGMENT";
    private String month;
    private int[] behavior;

    public BehaviorRecord() {
    }

    /**
     * Allocates a fresh zeroed array first because the constructor leaves it null; a missing or
     * non-int key throws JSONException and may leave the record partly filled.
     */
    public BehaviorRecord fromJson(JSONObject jsonObject) throws JSONException {
        this.behavior = new int[3];
        this.setMonth(jsonObject.getString("month"));
        this.setBehaviorAtIndex(jsonObject.getInt("edu"), 0);
        this.setBehaviorAtIndex(jsonObject.getInt("clean"), 1);
        this.setBehaviorAtIndex(jsonObject.getInt("behave"), 2);
        return this;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Throws NullPointerException until fromJson or setBehavior has supplied the array.
     */
    public int getBehaviorAtIndex(int behaviorIndex) {
        return behavior[behaviorIndex];
    }

    public void setBehaviorAtIndex(int behavior, int behaviorIndex) {
        this.behavior[behaviorIndex] = behavior;
    }

    public int[] getBehavior() {
        return this.behavior;
    }

    public void setBehavior(int[] behavior) {
        this.behavior = behavior;
    }

    @Override
    public String toString() {
        return "BehaviorRecord" +
                "{" +
                "Month='" + month + "'" +
                ", Behavior=" + Arrays.toString(behavior) +
                '}';
    }
}
