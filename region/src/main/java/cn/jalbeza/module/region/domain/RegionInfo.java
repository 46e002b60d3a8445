/*
 * Holds one IP lookup result: the raw lookup string, the five fields split from it, and the
 * queried IP. toString prints only the five fields.
 */
package cn.jalbeza.module.region.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegionInfo {

    private String raw;
    private String country;
    private String province;
    private String city;
    private String isp;
    private String region;
    private String ip;

    @Override
    public String toString() {
        return String.format("country:%s province:%s city:%s isp:%s region:%s", country, province, city, isp, region);
    }
}
