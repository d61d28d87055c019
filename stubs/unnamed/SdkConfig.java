package unnamed;

/**
 * Stand-in for the ad SDK's configuration: no ad services are here. It keeps what the app sets.
 */
public class SdkConfig {
    private String name;
    private Class<?> mainActivity;
    private String apiKey;

    public void setName(String name) {
        this.name = name;
    }

    public void setMainActivity(Class<?> mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getName() {
        return name;
    }

    public Class<?> getMainActivity() {
        return mainActivity;
    }

    public String getApiKey() {
        return apiKey;
    }
}
