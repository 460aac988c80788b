/*
 * Maps an exact PNG file name to a drawable id from ImageResourceIds and passes any other name to
 * FileResourceResolver.lookupResource, returning that result unchanged, -1 when nothing matches.
 * ImageLoader calls it first with the "-i2x" form of a name and then with the plain form, so the
 * result decides both which resource is decoded and whether the image counts as keyed.
 */
package jp.ralrerel.warsu;

abstract class ImageResourceResolver {

    /**
     * Names are matched exactly and case-sensitively; a null name throws NullPointerException at
     * the first equals call.
     */
    public static int lookupImage(String name) {
        if (name.equals("AndBase.png"))
            return ImageResourceIds.andBase;
        if (name.equals("AndYBase1.png"))
            return ImageResourceIds.andYBase1;
        if (name.equals("AndYBase2.png"))
            return ImageResourceIds.andYBase2;
        if (name.equals("AndUp.png"))
            return ImageResourceIds.andUp;
        if (name.equals("AndDown.png"))
            return ImageResourceIds.andDown;
        if (name.equals("AndLeft.png"))
            return ImageResourceIds.andLeft;
        if (name.equals("AndRight.png"))
            return ImageResourceIds.andRight;
        if (name.equals("AndYUp.png"))
            return ImageResourceIds.andYUp;
        if (name.equals("AndYDown.png"))
            return ImageResourceIds.andYDown;
        if (name.equals("AndYLeft.png"))
            return ImageResourceIds.andYLeft;
        if (name.equals("AndYRight.png"))
            return ImageResourceIds.andYRight;
        if (name.equals("AndLabel2.png"))
            return ImageResourceIds.andLabel2;
        if (name.equals("AndLabel3.png"))
            return ImageResourceIds.andLabel3;
        if (name.equals("AndLabel4.png"))
            return ImageResourceIds.andLabel4;
        if (name.equals("AndEnter.png"))
            return ImageResourceIds.andEnter;
        if (name.equals("AndYLabel2.png"))
            return ImageResourceIds.andYLabel2;
        if (name.equals("AndYEnter.png"))
            return ImageResourceIds.andYEnter;
        if (name.equals("AndYMini.png"))
            return ImageResourceIds.andYMini;
        if (name.equals("AndType21.png"))
            return ImageResourceIds.andType21;
        if (name.equals("AndType22.png"))
            return ImageResourceIds.andType22;
        if (name.equals("AndType23.png"))
            return ImageResourceIds.andType23;
        // Only the three entries from here on use an "-i2x" name, so "AndMGames.png" itself falls
        // through and resolves to -1.
        if (name.equals("AndMGames-i2x.png"))
            return ImageResourceIds.andMGames;
        
        if (name.equals("AndPlane-i2x.png"))
            return ImageResourceIds.andPlane;
        if (name.equals("AndSplash-i2x.png"))
            return ImageResourceIds.andSplash;
        return FileResourceResolver.lookupResource(name);
    }
}
