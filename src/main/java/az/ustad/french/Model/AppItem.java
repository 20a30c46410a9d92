/*
 * Data holder describing an app by name, package, description, icon and link.
 */
package az.ustad.french.Model;

public class AppItem {
    public String Name;
    public String PackageName;
    public String Description;
    public String IconUrl;
    public String Url;

}
