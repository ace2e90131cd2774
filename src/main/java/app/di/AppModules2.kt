package app.di

import com.weldedor.android.xmediator.core.internal.SwitchLambda
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

public object AppModules2 {
  // SwitchLambda(24) declares the module's singletons into the Module it is given.
  @Suppress("UNCHECKED_CAST")
  @JvmField
  public val module: Module = module(moduleDeclaration = SwitchLambda(24) as ModuleDeclaration)
}
