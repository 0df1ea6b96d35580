/*
 * Groups a background image with list, map, pages and header sections. Each field is only read
 * through its getter, since the class has no setters and no constructor logic.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;

public class Structure {

    private Image imageBackground;
    private List list;
    private Map map;
    private Pages pages;
    private Header header;

    public Image getImageBackground() {
        return imageBackground;
    }

    public List getList() {
        return list;
    }

    public Map getMap() {
        return map;
    }

    public Pages getPages() {
        return pages;
    }

    public Header getHeader() {
        return header;
    }

}
