/* Stand-in for the wheel library's WheelItemData (not served by any registry), written from
   this project's SimpleWheelAdapter: an image resource id and a name for one wheel row. */
package lib.wheel.common.model;

public class WheelItemData {
    private final int id;
    private final String name;

    public WheelItemData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Drawable resource id shown beside the name (0 for none). */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
