package unnamed;

/**
 * What changed in conversations the IM server reports.
 */
public enum ConvChangeType {
    TYPE_BIZ_TYPE_CHANGED,
    TYPE_DRAFT_CHANGED,
    TYPE_EXTENSION_CHANGED,
    TYPE_LAST_MESSAGE_CHANGED,
    TYPE_NOTIFICATION_CHANGED,
    TYPE_TOP_CHANGED,
    TYPE_UNREAD_COUNT_CHANGED
}
