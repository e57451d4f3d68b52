package com.galreto.sell.respository;

import com.galreto.sell.entity.ProductInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 实现继承JpaRepository之后就可以对主键为string的表进行操作
 * 继承后就会有对应的API如save 删除 更新
 * 参数1 表的实体名  参数2 主键类型
 */
public interface ProductInfoRepository extends JpaRepository<ProductInfo,String> , JpaSpecificationExecutor<ProductInfo> {

    /**
     * jpa只要有findByXxxx 就会自动执行select 语句
     * 传入的参数需要和你写的要查询的属性一致，相当于select where  xxx
     *
     * 注意：jpa的这种语法有严格要求 代码只要按照规则写 就会默认生成sql语句并执行
     * select * from ProductInfo where ProductStatus=?
     * @param productStatus
     * @return
     */
    List<ProductInfo> findByProductStatus(Integer productStatus);

    /*
     删除
     */
     void deleteByProductId(String productId);
     /*
         select  *from ProductInfo where ProductId in ???
      */
     List<ProductInfo> findByProductIdIn(List<String> productIdList);






}
