/*
 * JPA repository for SellerInfo keyed by a String. findByOpenId returns the matching seller, or
 * null if there is none.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.SellerInfo;

import org.springframework.data.jpa.repository.JpaRepository;

/*
   实现jpa 的底层接口就可以对表进行CRUD
 */
public interface SellerInfoRepository extends JpaRepository<SellerInfo,String> {

    SellerInfo findByOpenId(String openid);
}
