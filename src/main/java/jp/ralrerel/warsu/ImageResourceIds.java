/*
 * Publishes the drawable resource ids that ImageLoader decodes, as public, non-final static fields
 * that ImageResourceResolver and FileResourceResolver read on each lookup. Each field is returned
 * by one of those two resolvers for one exact file name: the "and" fields for .png names, the rest
 * for .gif names. Because the fields are not final, reassigning one at run time changes what later
 * lookups return.
 */
package jp.ralrerel.warsu;

public abstract class ImageResourceIds {

	public static int andBase = R.drawable.andbase;
	public static int andDown = R.drawable.anddown;
	public static int andEnter = R.drawable.andenter;
	public static int andLabel2 = R.drawable.andlabel2;
	public static int andLabel3 = R.drawable.andlabel3;
	public static int andLabel4 = R.drawable.andlabel4;
	public static int andLeft = R.drawable.andleft;
	/**
	 * Reached only through the name AndMGames-i2x.png, so ImageLoader.loadImage finds it as the
	 * scaled variant of AndMGames.png and marks the image as keyed; andPlane and andSplash work
	 * the same way.
	 */
	public static int andMGames = R.drawable.andmgames;
	public static int andPlane = R.drawable.andplane;
	public static int andRight = R.drawable.andright;
	public static int andSplash = R.drawable.andsplash;
	public static int andType21 = R.drawable.andtype21;
	public static int andType22 = R.drawable.andtype22;
	public static int andType23 = R.drawable.andtype23;
	public static int andUp = R.drawable.andup;
	public static int andYBase1 = R.drawable.andybase1;
	public static int andYBase2 = R.drawable.andybase2;
	public static int andYDown = R.drawable.andydown;
	public static int andYEnter = R.drawable.andyenter;
	public static int andYLabel2 = R.drawable.andylabel2;
	public static int andYLeft = R.drawable.andyleft;
	public static int andYMini = R.drawable.andymini;
	public static int andYRight = R.drawable.andyright;
	public static int andYUp = R.drawable.andyup;
	public static int baku = R.drawable.baku;
	public static int cursor = R.drawable.cursor;
	public static int downArrow = R.drawable.downarrow;
	public static int lvup = R.drawable.lvup;
	public static int mapChip = R.drawable.mapchip;
	public static int mapChipD = R.drawable.mapchipd;
	public static int menuArrow = R.drawable.menuarrow;
	public static int number = R.drawable.number;
	public static int numberD = R.drawable.numberd;
	public static int rightArrow = R.drawable.rightarrow;
	public static int seisan = R.drawable.seisan;
	public static int senryo = R.drawable.senryo;
	public static int sensha = R.drawable.sensha;
	public static int senshaD = R.drawable.senshad;
	public static int sentoAsase = R.drawable.sentoasase;
	public static int sentoHashi = R.drawable.sentohashi;
	public static int sentoIwayama = R.drawable.sentoiwayama;
	public static int sentoMinato = R.drawable.sentominato;
	public static int sentoMori = R.drawable.sentomori;
	public static int sentoSabaku = R.drawable.sentosabaku;
	public static int sentoSea = R.drawable.sentosea;
	public static int sentoShiba = R.drawable.sentoshiba;
	public static int sentoTown = R.drawable.sentotown;
	public static int sentoYama = R.drawable.sentoyama;
	public static int shojun = R.drawable.shojun;
	/**
	 * Title.gif resolves here, and ImageLoader.loadImage decodes it with decodeResource instead of
	 * its own GIF decoder.
	 */
	public static int title = R.drawable.title;
}
