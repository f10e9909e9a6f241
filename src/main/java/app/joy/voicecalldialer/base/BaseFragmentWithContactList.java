/*
 * Contact-list fragments must supply text filtering and a reset once searching ends.
 */
package app.joy.voicecalldialer.base;

public abstract class BaseFragmentWithContactList extends BaseFragment {
    public abstract void resetListAfterSearch();
    public abstract void filterContactsByString(String enteredText);
}
