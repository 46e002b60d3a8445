/*
 * Resolves IP addresses to country, region, province, city and ISP using an ip2region database
 * loaded from the classpath during bean initialization. The request overload takes the client
 * address from NetworkUtil and passes it to the string overload. That overload splits the
 * pipe-separated lookup value into a RegionInfo wrapped in a success R, and returns a failure R
 * when the field count is not five or anything throws.
 */
package cn.jalbeza.module.region.toolkit;

import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.basic.utils.NetworkUtil;
import cn.jalbeza.module.region.domain.RegionInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.IOUtils;
import org.lionsoul.ip2region.xdb.Searcher;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class RegionSearchToolkit implements InitializingBean {

    private Searcher searcher;

    @Override
    public void afterPropertiesSet() throws Exception {
        // The whole database is read into memory once, so lookups need no file access. Until this
        // runs, searcher is null and each search returns the query failure.
        try (InputStream is = this.getClass().getResourceAsStream("/ip2region.xdb")) {
            byte[] data = IOUtils.toByteArray(is);
            searcher = Searcher.newWithBuffer(data);
        }
    }

    public R<RegionInfo> search(HttpServletRequest request) {
        String ip = NetworkUtil.getIpAddr(request);
        return search(ip);
    }

    public R<RegionInfo> search(String ip) {
        try {
            String value = searcher.search(ip);
            // expected layout: country|region|province|city|isp
            String[] datas = value.split("\\|");
            if (datas.length != 5) {
                return R.failure("IP格式异常");
            }
            RegionInfo ri = new RegionInfo();
            ri.setCountry(datas[0]);
            ri.setRegion(datas[1]);
            ri.setProvince(datas[2]);
            ri.setCity(datas[3]);
            ri.setIsp(datas[4]);
            ri.setRaw(value);
            ri.setIp(ip);
            return R.success(ri);
        }catch (Exception e) {
            return R.failure("IP查询异常");
        }
    }
}
