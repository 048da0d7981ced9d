// Small replacement for the satellite menu library (not served here): one item, its id and image.
package android.view.ext;

public class SatelliteMenuItem {
    private final int id;
    private final int imgResourceId;

    public SatelliteMenuItem(int id, int imgResourceId) {
        this.id = id;
        this.imgResourceId = imgResourceId;
    }

    public int getId() {
        return id;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }
}
