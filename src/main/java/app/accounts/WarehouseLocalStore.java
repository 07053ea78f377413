/*
 * Declares the local store for per-account session data: credentials, token, display name,
 * currency, enabled features, warehouse and product sync times, sync configuration, SSCC
 * formatters, KRT validations, ZPL templates and menu favorites. It also holds a device id and the
 * list of all stored users. The commands in this document reach it through getSecurityManager().
 */
package app.accounts;

import app.account.UserAccount;
import app.account.UserID;
import app.date.DateTimeCalendar;
import app.storage.SkladUser;
import app.storage.SyncConfig;

import java.util.List;
import java.util.Set;

import sk.seldanex.sklad.data.json.JsonBaseRequest;
import sk.seldanex.sklad.model.SSCCFormatter;
import sk.seldanex.sklad.model.ZPLTemplate;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.krt.ZensaZa;
import sk.seldanex.sklad.model.lists.MenuType;

public interface WarehouseLocalStore {
   UserAccount createSession(UserID userId);

   UserID getUserId(String username);

   void clearToken(UserAccount user);

   String getCurrency(UserAccount user);

   String getRealName(UserAccount user);

   void setRealName(UserAccount user, String realName);

   void setCurrency(UserAccount user, String currency);

   String getToken(UserAccount user);

   String getPassword(UserAccount user);

   void saveCredentials(UserAccount user, String password, String token);

   void saveFeatures(UserAccount user, EFeature[] features);

   /**
    * LoadWarehousesCommand calls this with the current time after a warehouse download has been
    * saved, and getLastWarehouseSync reads the value back.
    */
   void saveLastWarehouseSync(UserAccount user, DateTimeCalendar calendar);

   /**
    * Unlike most methods here it takes no account argument. The ERP commands read it when they
    * build each request.
    */
   String getDeviceId();

   void saveLastProductsSync(UserAccount user, DateTimeCalendar calendar);

   void setPassword(UserAccount user, String password);

   Set<EFeature> getFeatures(UserAccount user);

   DateTimeCalendar getLastWarehouseSync(UserAccount user);

   DateTimeCalendar getLastProductsSync(UserAccount user);

   void initRequest(JsonBaseRequest request, UserAccount user);

   void setConfig(UserAccount user, SyncConfig config);

   SyncConfig getConfig(UserAccount user);

   void saveSsccFormatters(UserAccount user, List<? extends SSCCFormatter> formatters);

   List<SSCCFormatter> getSsccFormatters(UserAccount user);

   void saveKrtValidations(UserAccount user, List<ZensaZa> validations);

   List<ZensaZa> getKrtValidations(UserAccount user);

   void saveZplTemplates(UserAccount user, List<ZPLTemplate> templates);

   List<ZPLTemplate> getZplTemplates(UserAccount user);

   List<SkladUser> getAllUsers();

   void saveFavorites(UserAccount user, List<? extends MenuType> favorites);

   List<MenuType> getFavorites(UserAccount user);
}
