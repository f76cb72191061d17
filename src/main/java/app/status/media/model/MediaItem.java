package app.status.media.model;

/**
 * One status file: its path, its kind (0 picture, 1 video) and whether it is selected in a list.
 */
public class MediaItem {

    private String path;
    private int type;
    private boolean selected;

    public MediaItem() {
    }

    public MediaItem(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "MediaItem{" + path + ", type=" + type + ", selected=" + selected + "}";
    }
}
