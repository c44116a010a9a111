package unnamed;

public class TabKeyConstants {

    public interface TabKeys {
        String TAB_NAME_KEY = "key_tab_name";
        String TAB_ID_KEY = "key_tab_id";
        String TAB_URL_KEY = "key_tab_url";
    }
}
