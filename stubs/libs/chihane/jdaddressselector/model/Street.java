// Stand-in for JDAddressSelector: one street offered by the AddressProvider.
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public String name;
}
