package cn.lorrolix.match3.core.entity;

/** One page of the help dialog: localized title and text, and an image region. */
public class HelpItem {
    public String title;
    public String info;
    public String image;

    public HelpItem() {
    }

    public HelpItem(String title, String info, String image) {
        this.title = title;
        this.info = info;
        this.image = image;
    }
}
