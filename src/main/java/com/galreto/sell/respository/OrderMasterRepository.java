package com.galreto.sell.respository;

import com.galreto.sell.entity.OrderMaster;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 默认实现了
 * 1 保存
 * save
 * saveAll
 * 2 查单个
 * findById
 * 3 查询所有
 * findAll
 * findAll  (Sort)
 * findAll (Pageable)
 */
public interface OrderMasterRepository extends JpaRepository<OrderMaster,String>  {

    /**
     * 根据买家的openid 分页查询
     * @param buyerOpenid
     * @param pageable
     * @return
     */
   Page<OrderMaster> findByBuyerOpenid(String buyerOpenid, Pageable pageable);



}
