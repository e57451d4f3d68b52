/*
 * Category view for JSON output: Lombok @Data generates the accessors, and @JsonProperty renames
 * the fields to name, type, path and products.
 */
package com.galreto.sell.viewData;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class ProductData {
    @JsonProperty("name")
    private String categoryName;

    @JsonProperty("type")
    private Integer categoryType;

    @JsonProperty("path")
    private String path;

    @JsonProperty("products")
    private List<ProductInfoData> productInfoDataList;
}
