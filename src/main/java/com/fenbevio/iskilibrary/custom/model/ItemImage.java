/*
 * Image-only item whose dispatch and navigation dispatch fall back to those of its main image when
 * the item has none of its own.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

public class ItemImage extends Item {
    private Image imageMain;

    public Image getImageMain() {
        return imageMain;
    }

    @Override
    public Dispatch getDispatch() {
        // Checks the item's own dispatch first, after Item has dropped any with a null type.
        // Otherwise it copies the image's dispatch onto the item, and that copy then also passes
        // Item's null-type check and is returned directly on later calls.
        if (super.getDispatch() != null) {
            return super.getDispatch();
        }
        if (imageMain != null && imageMain.getDispatch() != null) {
            setDispatch(imageMain.getDispatch());
        }
        return super.getDispatch();
    }

    @Override
    public NavigationDispatch getNavigationDispatch() {
        // The same fallback, applied to the navigation dispatch.
        if (super.getNavigationDispatch() != null) {
            return super.getNavigationDispatch();
        }
        if (imageMain != null && imageMain.getNavigationDispatch() != null) {
            setNavigationDispatch(imageMain.getNavigationDispatch());
        }
        return super.getNavigationDispatch();
    }
}
