/*
 * Holds a drawer group's name, icon resource, selected and selectable flags and divider choice.
 * Each setter only stores its value. setTitle writes the name that getName returns, and
 * hasSeparator reads the flag that setShowDivider sets. Because keys compare by identity, two
 * groups with equal fields are still separate map keys.
 */
package app.status.media.model;

/**
 * A drawer menu entry. Instances are map keys by identity, so there is no equals or hashCode.
 */
public class MenuGroup {

    private String name;
    private int iconRes;
    private boolean selected;
    private boolean selectable;
    private boolean showDivider;

    public String getName() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean hasSeparator() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
