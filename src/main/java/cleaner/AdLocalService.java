/*
 * Plain ConfigProvider; the locator gives a new one to each AdRemoteService it builds.
 */
package cleaner;

public class AdLocalService extends ConfigProvider {
}
