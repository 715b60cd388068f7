package unnamed;

import java.util.List;

public interface GroupChangeListener {
    void OnGroupAdminChanged(List<Conversation> groups);

    void OnDismissed(List<String> cids);

    void OnIconChanged(List<Conversation> groups);

    void OnKicked(List<String> cids);

    void OnMemberCountChanged(List<Conversation> groups);

    void OnOwnerChanged(List<Conversation> groups);

    void OnGroupSilenceAllChanged(List<Conversation> groups);

    void OnGroupSilencedEndtimeChanged(List<Conversation> groups);

    void OnGroupSilencedStatusChanged(List<Conversation> groups);

    void OnTitleChanged(List<Conversation> groups);
}
