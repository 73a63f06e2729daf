/*
 * A compress option with a name fixed at construction, a string value and a selected flag that can
 * change.
 */
package flc.ast.bean;

/**
 * One option of CompressAdapter.
 */
public class MyCompressBean {

    private String name;
    public String value;
    public boolean selected;

    public MyCompressBean(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
