/*
 * Maps an exact asset file name to an integer id from ImageResourceIds or FileResourceIds through
 * a chain of string comparisons, returning -1 when no name matches.
 * ImageResourceResolver.lookupImage falls through to this method for any name it does not know, so
 * the two methods work as one lookup table.
 */
package jp.ralrerel.warsu;

abstract class FileResourceResolver {

    public static int lookupResource(String name) {
        // Comparison is exact and case-sensitive, so "cursor.gif" returns -1, and a null name
        // throws NullPointerException here.
        if (name.equals("NumberD.gif"))
            return ImageResourceIds.numberD;
        if (name.equals("Main.mld"))
            return FileResourceIds.mainSound;
        if (name.equals("DownArrow.gif"))	
            return ImageResourceIds.downArrow;
        if (name.equals("Hit.mld"))
            return FileResourceIds.hitSound;
        if (name.equals("Baku.gif"))
            return ImageResourceIds.baku;
        if (name.equals("MenuArrow.gif"))
            return ImageResourceIds.menuArrow;
        if (name.equals("RightArrow.gif"))
            return ImageResourceIds.rightArrow;
        if (name.equals("Number.gif"))  return ImageResourceIds.number;
        if (name.equals("Seisan.gif"))  return ImageResourceIds.seisan;
        if (name.equals("Cursor.gif"))  return ImageResourceIds.cursor;
        if (name.equals("Senryo.gif"))  return ImageResourceIds.senryo;
        if (name.equals("Lvup.gif"))    return ImageResourceIds.lvup;
        if (name.equals("Shojun.gif"))  return ImageResourceIds.shojun;
        if (name.equals("MapChip.gif")) return ImageResourceIds.mapChip;
        if (name.equals("MapChipD.gif")) return ImageResourceIds.mapChipD;
        if (name.equals("SentoAsase.gif")) return ImageResourceIds.sentoAsase;
        if (name.equals("SentoHashi.gif")) return ImageResourceIds.sentoHashi;
        if (name.equals("SentoIwayama.gif")) return ImageResourceIds.sentoIwayama;
        if (name.equals("SentoMinato.gif")) return ImageResourceIds.sentoMinato;
        if (name.equals("SentoMori.gif")) return ImageResourceIds.sentoMori;
        if (name.equals("SentoSabaku.gif")) return ImageResourceIds.sentoSabaku;
        if (name.equals("SentoSea.gif")) return ImageResourceIds.sentoSea;
        if (name.equals("SentoShiba.gif")) return ImageResourceIds.sentoShiba;
        if (name.equals("SentoTown.gif")) return ImageResourceIds.sentoTown;
        if (name.equals("SentoYama.gif")) return ImageResourceIds.sentoYama;
        if (name.equals("Sensha.gif")) return ImageResourceIds.sensha;
        if (name.equals("SenshaD.gif")) return ImageResourceIds.senshaD;
        if (name.equals("Title.gif"))   return ImageResourceIds.title;
        // The two .bin names and the two .mld names resolve to FileResourceIds fields; every other
        // name in this method resolves to an ImageResourceIds field.
        if (name.equals("555631.bin")) return FileResourceIds.dataFileOne;
        if (name.equals("555632.bin")) return FileResourceIds.dataFileTwo;

        // -1 is the not-found value that ImageLoader.loadImage tests to decide whether a scaled
        // "-i2x" variant exists.
        return -1;
    }
}
