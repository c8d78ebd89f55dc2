// Stand-in for JDAddressSelector: one city offered by the AddressProvider.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
}
