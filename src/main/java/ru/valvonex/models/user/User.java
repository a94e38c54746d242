/*
 * Models the signed-in account: identity, session token, profiles, login joins, and billing data
 * such as balance, purchases and payment accounts. A profile is chosen through selectProfileId or
 * lazily in getCurrentProfile, and the chosen Profile then supplies the user id and session
 * returned by getCurrentUserId and getActiveSession. Login joins are kept in memory grouped by
 * type and are written out flattened under "joined" by the custom JSON hooks. mergeFrom copies
 * fresh data into an existing instance with the same userId; billing references are volatile and
 * the session sits behind a lock, while the profile fields have no synchronisation.
 */
package ru.valvonex.models.user;

import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BankCatalog;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class User extends BaseValue implements CustomJsonable {

    /**
     * Buckets of joins keyed by LoginJoinType.ordinal(); a bucket exists only after its first join
     * and keeps insertion order and duplicates.
     */
    public final SparseArray<Collection<LoginJoin>> loginJoins = new SparseArray<>();
    /**
     * Guards only session reads and writes; other fields rely on volatile or on nothing.
     */
    private final Object lock = new Object();
    @Value(jsonKey = "master_uid")
    public long masterUid = 0;
    @Value(jsonKey = "id")
    public long userId = 0;
    @Value(jsonKey = "firstname")
    public String firstName = null;
    @Value(jsonKey = "lastname")
    public String lastName = null;
    @Value(jsonKey = "email")
    public String email = null;
    @Value(jsonKey = "email_real")
    public int emailReal = 0;
    @Value(jsonKey = "msisdn")
    public String msisdn = null;
    @Value(jsonKey = "confirmed")
    public int confirmed = 0;
    @Value(jsonKey = "gender")
    public int gender = 0;
    @Value(jsonKey = "birthday")
    public String birthday = null;
    @Value(jsonKey = "session")
    public String session = null;
    @Value(jsonKey = "avatar")
    public String avatar = null;
    @Value(jsonKey = "subscribed")
    public boolean subscribed = false;
    @Value(jsonKey = "is_personalizable")
    public boolean personalizable = false;
    @Value(jsonKey = "is_debug")
    public boolean debug = false;
    @Value
    public Properties properties = null;
    @Value(jsonKey = "payment_credentials")
    public PaymentCredentials paymentCredentials = null;
    @Value(jsonKey = "mProfiles")
    public Profile[] profiles = null;
    /**
     * -1 means no profile is selected, and resolveSelectedProfile sets it back to -1 when the id
     * matches no profile.
     */
    @Value(jsonKey = "mActiveProfileId")
    public long profileId = -1;
    @Value(jsonKey = "appsflyerId")
    public String extraData = null;
    @Value(jsonKey = "first_created")
    public long firstCreated;
    /**
     * This and the volatile fields below are set through setters or mergeFrom and read without
     * locking; volatile makes a newly set reference visible to other threads.
     */
    private volatile PaymentSystemAccount[] paymentSystemAccounts;
    @Value(jsonKey = "basic")
    public float basicBalance;
    @Value(jsonKey = "basic_currency")
    public String basicCurrency;
    @Value(jsonKey = "bonus")
    public float bonus;
    private volatile BankCatalog bankCatalog;
    private volatile ProductOptions productOptions;

    private volatile Balance balance;
    /**
     * Cached result of the last profile lookup; while it is null, getCurrentProfile looks the
     * profile up again.
     */
    private volatile Profile profile;

    private LoginJoin createAndAddLoginJoin(LoginJoinType loginJoinType, String external) {
        // A null type yields null and leaves loginJoins untouched.
        LoginJoin loginJoin = null;
        if (loginJoinType != null) {
            loginJoin = new LoginJoin(loginJoinType, external);
            storeLoginJoin(loginJoin);
        }
        return loginJoin;
    }

    private boolean addExistingLoginJoin(LoginJoin join) {
        boolean added = false;
        // Joins without a type are skipped and reported as false, so they never reach the
        // assertions in storeLoginJoin.
        if (join != null && join.type != null) {
            storeLoginJoin(join);
            added = true;
        }
        return added;
    }

    private void storeLoginJoin(LoginJoin join) {
        Assert.assertNotNull(join);
        Assert.assertNotNull(join.type);
        // Looks up the bucket for this type and creates it on first use.
        Collection<LoginJoin> typeLoginJoins = loginJoins.get(join.type.ordinal());
        if (typeLoginJoins == null) {
            typeLoginJoins = new ArrayList<>();
            loginJoins.put(join.type.ordinal(), typeLoginJoins);
        }
        typeLoginJoins.add(join);
    }

    private void resolveSelectedProfile() {
        // Keeps profile and profileId in step: a miss leaves profile null and profileId at -1.
        profile = findProfileById(profileId);

        if (profile == null) {
            profileId = -1;
        }
    }

    private int indexOfProfile(long contentId) {
        // Matches on each Profile's userId, so a profile id here is that profile's own user id.
        return ArrayUtils.indexOf(profiles, p -> p.userId == contentId);
    }

    public void setProfiles(Profile[] profiles) {
        this.profiles = profiles;
    }

    public void setPaymentSystemAccounts(PaymentSystemAccount[] paymentSystemAccounts) {
        this.paymentSystemAccounts = paymentSystemAccounts;
    }

    public void setSession(String session) {
        synchronized (lock) {
            this.session = session;
        }
    }

    public void setProductOptions(ProductOptions productOptions) {
        this.productOptions = productOptions;
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // Clearing first keeps a second read from piling joins on top of the earlier ones.
        loginJoins.clear();
        final LoginJoin[] existingLoginJoins = reader.getObjectArray("joined", LoginJoin.class);
        if (!ArrayUtils.isEmptyArray(existingLoginJoins)) {
            for (LoginJoin existingLoginJoin : existingLoginJoins) {
                // Null entries and entries without a type are dropped.
                addExistingLoginJoin(existingLoginJoin);
            }
        }
        properties = reader.getObject("properties", Properties.class);
        paymentCredentials = reader.getObject("payment_credentials", PaymentCredentials.class);
        // The first_created date string is parsed into milliseconds.
        firstCreated = JacksonJsoner.parseDateTimeMillis(reader.getString("first_created"));
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        // Joins are written only in compact mode; otherwise this hook writes nothing.
        if (writer.compact) {
            final Collection<LoginJoin> allLoginJoins = new ArrayList<>();
            // SparseArray iterates keys in ascending order, so the output lists joins grouped by
            // type in enum order.
            for (int i = 0; i < loginJoins.size(); i++) {
                // This local shadows the field of the same name and holds a single bucket.
                final Collection<LoginJoin> loginJoins = this.loginJoins.valueAt(i);
                Assert.assertNotNull(allLoginJoins);
                allLoginJoins.addAll(loginJoins);
            }
            // The "joined" key is left out entirely when there are no joins.
            if (allLoginJoins.size() > 0) {
                writer.putObjectArray("joined", allLoginJoins.toArray(new LoginJoin[allLoginJoins.size()]));
            }
        }

    }

    public LoginJoin addLoginJoinOfType(final LoginJoinType joinType) {
        // The new join gets no external value.
        return createAndAddLoginJoin(joinType, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;

        // Users are equal when class and userId match, so a VerimatrixUser never equals a plain
        // User with the same id.
        return userId == user.userId;
    }

    public boolean isProfileSelectionRequired() {
        // Always true here; VerimatrixUser overrides it to false.
        return true;
    }

    public Profile getCurrentProfile() {
        // The lookup runs again on every call for as long as no profile matches.
        if (profile == null) {
            resolveSelectedProfile();
        }
        // Fails when profiles exist but none matches profileId; when there are no profiles, a null
        // result is allowed.
        Assert.assertFalseWithMessage("profile must be selected", ArrayUtils.isNotEmpty(profiles) && profile == null);
        return profile;
    }

    /**
     * Текущий идентификатор пользователя (с учетом/без учета профилей)
     * @return идентификатор пользователя
     */
    public long getCurrentUserId() {
        // A selected profile's own userId takes precedence over the account's userId.
        Profile currentProfile = getCurrentProfile();
        if (currentProfile != null) {
            return currentProfile.userId;
        }
        return getUserId();
    }

    @Override
    public int hashCode() {
        // The same XOR of the high and low 32 bits as in CreditCard, consistent with equals on
        // userId.
        return (int) (userId ^ (userId >>> 32));
    }

    public IviPurchase getSubscriptionPurchase() {
        final IviPurchase[] purchases = getPurchases();
        if (!ArrayUtils.isEmptyArray(purchases)) {
            // Returns the first non-null purchase whose objectType is SUBSCRIPTION, and null when
            // there are no product options or purchases.
            for (IviPurchase purchase : purchases) {
                if (purchase != null) {
                    if (purchase.objectType == ObjectType.SUBSCRIPTION) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    public Balance getBalance() {
        return balance;
    }

    public BankCatalog getBankCatalog() {
        return bankCatalog;
    }

    public long getMasterUid() {
        return masterUid;
    }

    /**
     * Авторизационные токен пользователя.
     * @return токен пользователя
     */
    public String getSession() {
        synchronized (lock) {
            // Read under the same lock that setSession uses.
            return session;
        }
    }

    /**
     * Найти профиль по id.
     * @return профиль или null
     */
    public Profile findProfileById(long profileId) {
        int idx = indexOfProfile(profileId);
        // An index of -1 from the search becomes null.
        return idx == -1 ? null : ArrayUtils.getOrNull(profiles, idx);
    }

    public PaymentSystemAccount[] getPaymentSystemAccounts() {
        return paymentSystemAccounts;
    }

    public String getActiveSession() {
        // As in getCurrentUserId, a selected profile's session takes precedence over the account
        // session.
        Profile currentProfile = getCurrentProfile();
        if (currentProfile != null) {
            return currentProfile.session;
        }
        return getSession();
    }

    public IviPurchase[] getPurchases() {
        // Reading the volatile field once means the null check and the dereference see the same
        // object.
        final ProductOptions options = productOptions;
        return options != null ? options.purchases : null;
    }

    /**
     * Идентификатор пользователя (без учета профилей)
     * @return id пользователя
     */
    public long getUserId() {
        return userId;
    }

    public boolean hasActiveSubscription() {
        final IviPurchase iviPurchase = getSubscriptionPurchase();
        return iviPurchase != null && !iviPurchase.isActiveNow();
    }

    public void mergeFrom(final User newUser) {
        // Data from a user with a different id is ignored entirely.
        if (userId == newUser.userId) {
            // Local profiles and a local selection are kept when present, and only missing ones
            // are taken from newUser.
            if (profiles == null) {
                setProfiles(newUser.profiles);
            }
            if (profileId < 0) {
                // Profiles are set before this call so the id resolves against them; e.g. a local
                // -1 and an incoming 42 select profile 42 if one matches and otherwise stay -1.
                selectProfileId(newUser.profileId);
            }
            // Billing data is always replaced, even by null values from newUser.
            setProductOptions(newUser.productOptions);
            setPaymentSystemAccounts(newUser.getPaymentSystemAccounts());
            setBankCatalog(newUser.getBankCatalog());
            setBalance(newUser.getBalance());
        }
    }

    public boolean selectProfileId(long profileId) {
        // Returns false and resets profileId to -1 when no profile has this id.
        this.profileId = profileId;
        resolveSelectedProfile();
        return profile != null;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
        // A null balance clears the reference but leaves basicBalance and basicCurrency at their
        // last values, and cashback is never copied.
        if (balance != null) {
            basicBalance = balance.balance;
            basicCurrency = balance.currency;
        }
    }

    public void setBankCatalog(BankCatalog bankCatalog) {
        this.bankCatalog = bankCatalog;
    }
}
