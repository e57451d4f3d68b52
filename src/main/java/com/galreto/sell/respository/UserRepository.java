/*
 * MongoDB repository for User documents, with a single lookup by name.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.User;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface UserRepository extends MongoRepository<User,String> {

    User findByName(String name);
}
