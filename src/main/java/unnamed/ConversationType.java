package unnamed;

/**
 * Carries no explicit numeric values, unlike the other status enums.
 */
public enum ConversationType {
    CONV_TYPE_UNKNOW,
    CONV_TYPE_SINGLE,
    CONV_TYPE_GROUP
}
