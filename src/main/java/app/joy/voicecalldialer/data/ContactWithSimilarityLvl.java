/*
 * Pairs a contact with a similarity score and lets both be read and changed afterwards. The score
 * has no fixed range here; what a higher value means comes from how the comparator orders it.
 */
package app.joy.voicecalldialer.data;

public class ContactWithSimilarityLvl {
    private Contact contact;
    private double similarity;

    public ContactWithSimilarityLvl(Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }

    public Contact getContact() {
        return contact;
    }

    public double getSimilarity() {
        return similarity;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    @Override
    public String toString() {
        return "ContactWithSimilarityLvl{" +
                "contact=" + contact +
                ", similarity=" + similarity +
                '}';
    }
}
