/*
 * Three public static string fields, each holding one joker key.
 */
package az.ustad.french.Util;

public class Constants {

    public static String JokerSeyirci="Seyirci";
    public static String JokerYuzdeElli="YuzdeElli";
    public static String JokerCiftCevap="CiftCevap";
}
