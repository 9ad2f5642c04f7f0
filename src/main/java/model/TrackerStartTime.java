/*
 * Holds one tracker start time as the string that TrackerPlusDataBase stores.
 */
package model;

public class TrackerStartTime {
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
