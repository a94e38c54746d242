/*
 * Identifies a card by its numeric id alone, with equals and hashCode both built only from cardId.
 */
package ru.valvonex.models.user;

public class CreditCard {
    public long cardId;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CreditCard.class != o.getClass()) return false;

        CreditCard that = (CreditCard) o;

        return cardId == that.cardId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, e.g. cardId
        // 0x100000002 gives 1 ^ 2 = 3.
        return (int) (cardId ^ (cardId >>> 32));
    }
}
