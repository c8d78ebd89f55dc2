// Stand-in for JDAddressSelector: one county offered by the AddressProvider.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
}
