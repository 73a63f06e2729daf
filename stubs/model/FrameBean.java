// Stand-in for the frame list item of the image editing library: a frame image resource and its selection.
package model;

public class FrameBean {

    public int image;
    public boolean selected;

    public FrameBean(int image, boolean selected) {
        this.image = image;
        this.selected = selected;
    }
}
