// Stands in for the 数据宝 data-service SDK's home-site service (no call of it is used).
package library.cdpdata.com.cdplibrary.net;

public interface HomeUrlService {
    String HOST = "https://www.chinadatapay.com/";

    static HomeUrlService getApiService() {
        return Services.create(HOST, HomeUrlService.class);
    }
}
