/*
 * A tool's name, fixed once built, with two icon ids and a selected flag that the list can change.
 */
package flc.ast.bean;

/**
 * One tool of CutAdapter; the icons are drawable resource ids.
 */
public class MyCutBean {

    private String name;
    public int selectedIcon;
    public int icon;
    public boolean selected;

    public MyCutBean(String name, int selectedIcon, int icon, boolean selected) {
        this.name = name;
        this.selectedIcon = selectedIcon;
        this.icon = icon;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
