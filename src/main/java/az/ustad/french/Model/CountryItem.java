/*
 * Pairs a country name with a list of its city names.
 */
package az.ustad.french.Model;

import java.util.List;

public class CountryItem {
    public String CountryName;
    public List<String> Cities;
}
