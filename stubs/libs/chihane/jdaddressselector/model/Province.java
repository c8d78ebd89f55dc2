// Stand-in for JDAddressSelector: one province offered by the AddressProvider.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
