/*
 * Carries the profile columns of one users row between UserDataBase and its callers. Every field
 * is a string, and the premium flag, PIN and partner email are not part of it.
 */
package model;

/** The signed-in user as UserDataBase stores it. */
public class UserEntry {
    /**
     * This is the key UserDataBase uses to update and remove the row, not the table's own id.
     */
    private String authId;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String zip;
    private String city;
    /**
     * Stored and read as text, and changed in the database through UserDataBase.setSendAfter by
     * auth id.
     */
    private String sendAfter;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSendAfter() {
        return sendAfter;
    }

    public void setSendAfter(String sendAfter) {
        this.sendAfter = sendAfter;
    }
}
