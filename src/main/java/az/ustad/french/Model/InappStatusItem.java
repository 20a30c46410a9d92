/*
 * Four purchase flags, each false until the code that builds the item sets it.
 */
package az.ustad.french.Model;

public class InappStatusItem {
    public boolean IsBuyRemoveAd = false;
    public boolean IsBuyBonusVersion = false;
    public boolean IsBuyCampaign = false;
    public boolean IsBuyFullDuel = false;
}
