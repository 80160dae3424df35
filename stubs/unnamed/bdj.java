/* Stand-in for the game's server data: a name and an address. */
package unnamed;

public class bdj {
    public String a;
    public String b;

    public bdj(String name, String address) {
        a = name;
        b = address;
    }
}
