/*
 * Screen init data for a chat-style flow: the content, profile and origin it was opened from, plus
 * scenario parameters. Each scenario's parameters are a nested class implementing the empty
 * ScenarioParams interface. Because of this, params and currentScenarioParams can hold any of
 * them, and readers must check the concrete type before reading fields.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.content.ContentData;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.processor.Value;

public class ChatInitData extends ScreenInitData {
    @Value public ru.valvonex.models.content.ContentData contentData;
    @Value public ru.valvonex.models.screen.initdata.ChatInitData.ScenarioParams currentScenarioParams;
    @Value public boolean isWithParentalGate;


    /**
     * required and isWithParentalGate are plain booleans, false unless set.
     */
    @Value public boolean required;

    @Value public From from;
    @Value public ScenarioParams params;

    @Value public Profile profile;
    @Value public ContentData content;

    /**
     * Origins of the flow; other init data types reuse this enum, so renaming a constant affects
     * them too.
     */
    public enum From {
        PLAYER,
        LANDING_FROM_WHATEVER,
        LANDING_FROM_VIDEO_QUALITY_SETTINGS,
        LANDING_FROM_GUP,
        LANDING_FROM_CC,
        LANDING_AB_TEST_FROM_CC,
        LANDING_FROM_PLAYER,
        LANDING_FROM_TV_PLAYER,
        LANDING_FROM_ACTION,
        LANDING_FROM_BROADCAST,
        MY_IVI_CONTINUE_WATCH_BLOCK,
        MY_IVI_WATCH_LATER_BLOCK,
        LOGIN_WATCH_LATER_BLOCK,
        CC_UPCOMING_SERIES,
        FUTURE_FAKE_SUBSCRIBE,
        HISTORY,
        PAYMENT_METHODS,
        PURCHASES,
        FLEX_MANAGEMENT_SUBSCRIPTION,
        SINGLE_CARD,
        WHATEVER,
        DOWNLOAD_CC,
        WELCOME_SCREEN_SUBSCRIBE,
        WHO_IS_WATCHING_NEW_PROFILE
    }

    /**
     * Adding a constant anywhere but the end shifts the ordinal of every later one; the trailing
     * comma after the last constant is legal Java.
     */
    public enum ScenarioType {
        AUTH,
        CODE_LOGIN,
        ACTIVATE_CERTIFICATE,
        PAYMENT,
        INACCESSIBLE_QUALITY,
        CHANGE_CARD,
        CREATE_PROFILE,
        EDIT_PROFILE_NAME,
    }

    /**
     * Marker interface with no methods; it ties the parameter classes to the params fields.
     */
    public interface ScenarioParams {
    }

    /**
     * Carries nothing but a scenario type.
     */
    public static class NonParams implements ChatInitData.ScenarioParams {
        @Value public ChatInitData.ScenarioType scenarioType;
    }

    public static class CodeLoginParams implements ChatInitData.ScenarioParams {
        @Value public String code;
    }

    public static class ActivateCertificateParams implements ChatInitData.ScenarioParams {
        @Value public String certificate;
    }

    public static class InaccessibleQualityParams implements ChatInitData.ScenarioParams {
        @Value public String title;
        @Value public String message;
        @Value public String buttonText;
        /**
         * A boxed Boolean, unlike the primitive flags, so it may be null; unboxing a null here
         * throws NullPointerException, and isInaccessible below behaves the same.
         */
        @Value public Boolean showButton;
        @Value public boolean closable;
        @Value public PurchaseOption purchaseOption;
        @Value public String subTitle;
        @Value public boolean autoPayment;
        @Value public Boolean isInaccessible;
    }

    /**
     * Parameters for switching cards: two payment options, a string card id and flags.
     */
    public static class ChangeCardParams implements ChatInitData.ScenarioParams {
        @Value public PaymentOption paymentOption;
        @Value public String cardId;
        @Value public boolean force;
        @Value public String title;
        @Value public PaymentOption cardPaymentOption;
        @Value public boolean isTitleLinkCard;
    }

    public static class AddCardParams implements ChatInitData.ScenarioParams {
        @Value public String cardNumber;
    }

    public static class PaymentParams implements ChatInitData.ScenarioParams {
        @Value public String title;
        @Value public String description;
        @Value public String email;
        @Value public PurchaseOption purchaseOption;
        /**
         * paymentData and subscriptionPaymentData share a type but are separate fields.
         */
        @Value public SubscriptionPaymentData paymentData;
        @Value public String subTitle;
        @Value public String contentType;
        @Value public SubscriptionPaymentData subscriptionPaymentData;
    }

    public static class EditProfileParams implements ChatInitData.ScenarioParams {
        @Value public Profile profile;
    }
}
