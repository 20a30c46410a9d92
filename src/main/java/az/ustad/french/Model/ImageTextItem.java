/*
 * Pairs an image resource id with display text, an optional value and a language. COMPARE_TEXT
 * orders items by Text.
 */
package az.ustad.french.Model;

import java.util.Comparator;

public class ImageTextItem {
    public int ImgResId;
    public String Text;
    public String Value;
    public String Language;
    /**
     * Case-sensitive String order. It throws NullPointerException if either item's Text is null.
     */
    public static Comparator<ImageTextItem> COMPARE_TEXT = new Comparator<ImageTextItem>() {
        public int compare(ImageTextItem a, ImageTextItem b) {
            return a.Text.compareTo(b.Text);
        }
    };
    /**
     * Value stays null with this constructor.
     */
    public ImageTextItem(String text,int imgResId,  String language) {
        ImgResId = imgResId;
        Text = text;
        Language = language;
    }


    public ImageTextItem(String text, String value, int imgResId,  String language) {
        ImgResId = imgResId;
        Text = text;
        Value = value;
        Language = language;
    }
}
