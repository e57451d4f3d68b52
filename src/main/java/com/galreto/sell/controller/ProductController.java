/*
 * Exposes seller-side product endpoints under seller/product. Each one takes a JSON body,
 * delegates to ProductService and wraps the outcome with resultDataUtil.success. Lookups, paging
 * and condition search return entities directly. The on-sale, off-sale and delete endpoints log
 * any exception and rethrow it, so the failure still reaches whatever maps exceptions to
 * responses. Saving validates the form, chooses between updating an existing product and creating
 * one with a generated key, and converts the form's price and list fields into the entity's
 * storage form before persisting.
 */
package com.galreto.sell.controller;

import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.dto.form.ProductInfoForm;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.ProductService;
import com.galreto.sell.utils.JsonUtil;
import com.galreto.sell.utils.KeyUtil;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("seller/product")
public class ProductController {
    private static final Logger log = LoggerFactory.getLogger(ProductController.class);

    @Autowired
    private ProductService productService;

    @PostMapping("/findProductById")
    public ResultData findProductById(@RequestBody Map<String,String> param){
        // A missing productId key yields null, which is passed to the service unchanged.
        String productId = param.get("productId");
        ProductInfo productInfo = productService.findOne(productId);
        return resultDataUtil.success(productInfo);
    }

    /**
     * 后台商品展示
     * @param productAndPageDTO
     * @return
     */
    @PostMapping("/list")
    public ResultData<Page<ProductInfo>> list(@RequestBody ProductAndPageDTO productAndPageDTO){
        log.info(" productAndPageDTO= {}",productAndPageDTO);
        Page <ProductInfo> productInfoPage = productService.findAll(productAndPageDTO);
        // The page is flattened into a map: data holds only the current page's rows and total
        // holds the count across all pages, so a client can size its pager without the rest of the
        // Page metadata.
        Map <String,Object> map = new HashMap<>();
        map.put("data",productInfoPage.getContent());
        map.put("total",productInfoPage.getTotalElements());
        return resultDataUtil.success(map);
    }

    /**
     * 根据搜索条件返回商品
     */
    @PostMapping("/findProductByCondition")
    public ResultData<List<ProductInfo>> findProductByCondition(@RequestBody ProductAndPageDTO productAndPageDTO){
        log.info(" productAndPageDTO= {}",productAndPageDTO);
        List<ProductInfo> productInfoList = productService.findProductByCondition(productAndPageDTO);
        return resultDataUtil.success(productInfoList);
    }

    /**
     * 上架接口
     * @param param
     * @return
     */
    @PostMapping("/on_sale")
    public ResultData onSale(@RequestBody Map<String,String> param){
        String productId = param.get("productId");
        try{
            productService.onSale(productId);
        }catch (Exception e){
            log.error("[商品上架出现异常] 错误消息={}",e);
            throw e;
        }
        return resultDataUtil.success();
    }

    /**
     * 下架接口
     * @param param
     * @return
     */
    @PostMapping("/off_sale")
    public ResultData offsale(@RequestBody Map<String,String> param){
        String productId = param.get("productId");
        try{
            productService.offSale(productId);
        }catch (Exception e){
            log.error("[商品下架出现异常] 错误消息={}",e);
            throw e;
        }
        return resultDataUtil.success();
    }

    @PostMapping("/deleteByProductId")
    public ResultData deleteByProductId(@RequestBody Map<String,String> param){
        String productId = param.get("productId");
        try {
            productService.deleteByProductId(productId);
        }catch (Exception e){
            log.error("[删除商品接口错误] 错误消息={}",e);
            throw e;
        }
        return resultDataUtil.success();
    }

    @PostMapping("/save")
    public ResultData save(@RequestBody @Valid ProductInfoForm productInfoForm, BindingResult bindingResult){
        // Bean validation errors on the form are reported as PARAM_ERROR, carrying the message of
        // the first field error.
        if (bindingResult.hasErrors()) {
            log.error("[创建订单] 参数不正确，orderForm = {}", productInfoForm);
            throw new UnityException(ResultExceptionEnum.PARAM_ERROR.getCode(), bindingResult.getFieldError().getDefaultMessage());
        }
        // Both photo lists must be non-empty; the small one is checked first, so a form missing
        // both reports SMALL_MODEL_PHOTO_NOT_EXIT.
        if(productInfoForm.getSmallModelPhoto().size() == 0){
            throw new UnityException(ResultExceptionEnum.SMALL_MODEL_PHOTO_NOT_EXIT);
        }
        if(productInfoForm.getSuperModelPhoto().size() == 0){
            throw new UnityException(ResultExceptionEnum.SUPER_MODEL_PHOTO_NOT_EXIT);
        }
        ProductInfo productInfo = new ProductInfo();
        ProductInfo result = null;
        try{
            // A non-empty productId means an update, so the stored product is loaded and the form
            // is copied over it. Otherwise a new key is written into the form, so the copy below
            // carries it into the fresh entity.
            if(!StringUtils.isEmpty(productInfoForm.getProductId())){
                productInfo = productService.findOne(productInfoForm.getProductId());
            }else{
                productInfoForm.setProductId(KeyUtil.getUniqueKey());
            }

            // The explicit setters run after the copy, so the converted price and JSON strings are
            // what the entity ends up holding for those fields.
            BeanUtils.copyProperties(productInfoForm,productInfo);
            productInfo.setProductPrice(new BigDecimal(productInfoForm.getProductPrice()));
            // Each list field (small and super photos, detail photos, sizes and colors) is
            // serialized with JsonUtil.Stringfiy into a single string value on the entity.
            productInfo.setSmallModelPhoto(JsonUtil.Stringfiy(productInfoForm.getSmallModelPhoto()));
            productInfo.setSuperModelPhoto(JsonUtil.Stringfiy(productInfoForm.getSuperModelPhoto()));
            productInfo.setDetailPhoto(JsonUtil.Stringfiy(productInfoForm.getDetailPhoto()));
            productInfo.setProductSize(JsonUtil.Stringfiy(productInfoForm.getSize()));
            productInfo.setProductColor(JsonUtil.Stringfiy(productInfoForm.getColor()));
            result = productService.save(productInfo);
        }catch (Exception e){
            log.error("[修改商品/保存商品] 错误={}",e);
            e.printStackTrace();
            throw e;
        }
        return resultDataUtil.success(result);
    }
}
