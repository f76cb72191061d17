/*
 * Holds a drawer child entry's name and selected flag; setTitle writes the name that getName
 * returns, and nothing else is stored.
 */
package app.status.media.model;

/**
 * An entry under a drawer menu group.
 */
public class MenuChild {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
